// Stand-in for the phone's OpenGL ES 2.0 (a device, not rebuilt here): every call is accepted and
// answers zero, except new object ids, the compile and link status of shaders, and the version.
package com.altavel.starinvasionlite.phone;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public final class StandInGL20 {

	public static GL20 create() {
		final int[] lastId = {0};
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			switch (method.getName()) {
				case "glGenTexture":
				case "glGenBuffer":
				case "glGenFramebuffer":
				case "glGenRenderbuffer":
				case "glCreateShader":
				case "glCreateProgram":
					return ++lastId[0];
				case "glGetShaderiv":
				case "glGetProgramiv":
					int pname = (Integer) args[1];
					((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
					return null;
				case "glGetString":
					return "OpenGL ES 2.0 stand-in";
				case "glGetShaderInfoLog":
				case "glGetProgramInfoLog":
					return "";
				default:
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
			}
		});
	}
}
