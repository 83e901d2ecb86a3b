/*
 * Singleton that downloads one random commercial. startDownload starts a worker thread that
 * fetches the given URL and collects the text of every img and link element into two parallel
 * lists. It reads the pick range from the first gamenum element and chooses a random index below
 * it, never 6. It then loads the image at that index into a Drawable and keeps the link at the
 * same index. Results go into the public fields d, finalLink and isDownloadFinished. The listener
 * is read only when the worker ends, and it gets downloadFinished or, on any exception,
 * downloadFaild.
 */
package com.altavel.starinvasionlite.android.commercials;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class CommercialsDownload {
	
	/**
	 * Index the random pick must avoid; the loop below keeps redrawing until it gets a different
	 * index.
	 */
	private final int GAME_NUMBER = 6;
	/**
	 * Exclusive upper bound for the pick. The images and links lists are indexed with the same
	 * number, so a value above their sizes makes get throw, which ends in the failure branch.
	 */
	private int RANDOM_GAME_NUMBER;
	private static CommercialsDownload instance = new CommercialsDownload();
	private Thread downloadThread;
	private IDownloadCommercialEvent downloadListener;
	private String html;
	private String url;
	private ArrayList<String> images;
	private ArrayList<String> links;
	public Drawable d = null;
	public boolean isDownloadFinished;
	public String finalLink;
	
	private CommercialsDownload(){
	}
	
	public static CommercialsDownload getInstance(){
		return instance;
	}
	
	public void setDownloadListener(IDownloadCommercialEvent e){
		this.downloadListener = e;
	}
	
	public IDownloadCommercialEvent getDownloadListener(){
		return downloadListener;
	}
	
	public void clearInstance(){
		downloadThread = null;
		downloadListener = null;
	}
	
	public void startDownload(String urlGet){
		this.url = urlGet;
		isDownloadFinished = false;
		// New lists on each call, so indices from an earlier document are not mixed with the new
		// one.
		images = new ArrayList<String>();
		links = new ArrayList<String>();	
		downloadThread = new Thread(){
			
			public void run(){
				
				try{
					isDownloadFinished = false;
					URL f;
					InputStream is;
					// Uses a 10000 ms timeout. The page is turned back into text and reparsed with
					// Jsoup's XML parser, and the text content of the elements, not their
					// attributes, is collected below.
					html = Jsoup.connect(url).timeout(10000).get().html();
					Document doc = Jsoup.parse(html, "", Parser.xmlParser());
					Elements imgs = doc.select("img");
					Elements lnks = doc.select("link");
					Elements ln = doc.select("gamenum");
					// Throws when there is no gamenum element or its text is not an integer.
					RANDOM_GAME_NUMBER = Integer.valueOf(ln.get(0).text());
					int i;
					for(i=0; i<imgs.size(); i++){
						images.add(imgs.get(i).text());
					}
					
					for(i=0;i<lnks.size();i++){
						links.add(lnks.get(i).text());
					}
					
					Random ran = new Random();
					// nextInt throws when the bound is zero or negative. Example: a bound of 10
					// gives 0 to 9, and a 6 is drawn again.
					int numRan = ran.nextInt(RANDOM_GAME_NUMBER);
						
					// Skip the entry reserved for this game.
					if(numRan == GAME_NUMBER){
						while(numRan == GAME_NUMBER){
							numRan = ran.nextInt(RANDOM_GAME_NUMBER);
						}
					}
					
					f = new URL(images.get(numRan));
					is = (InputStream) f.getContent();
					d = Drawable.createFromStream(is, "test.png");
					is.close();
					finalLink = links.get(numRan);
					// The flag is set before the callback, so code that reads it from the listener
					// sees true.
					isDownloadFinished = true;
					if(downloadListener != null){
						downloadListener.downloadFinished(d, finalLink);
					}
					
				} catch(Exception e){
					// Network, parse, count or index failures all end here, and d and finalLink
					// keep the values from any earlier run.
					isDownloadFinished = false;
					if(downloadListener != null){
						downloadListener.downloadFaild();
					}
					e.printStackTrace();
				}
			}
		};
		
		if(!downloadThread.isAlive()){
			downloadThread.start();
		}
		
	}

}
