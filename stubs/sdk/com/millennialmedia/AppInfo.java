// Stand-in for the Millennial Media SDK: the app's details handed to the SDK.
package com.millennialmedia;

public class AppInfo {
}
