/*
 * Plain row holder: text mContent and an int mOpen.
 */
package com.zenralio.putonghua.data;

public class TextReadListItem {
	public String mContent;
	public int mOpen;
}
