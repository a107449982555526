/*
 * Plain row holder: text, int mOpen and boolean mbHaveCache.
 */
package com.zenralio.putonghua.data;

public class VideoListItem {
	public String mContent;
	public int mOpen;
	public boolean mbHaveCache;
}
