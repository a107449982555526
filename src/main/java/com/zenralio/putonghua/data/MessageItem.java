/*
 * Plain list-row holder with public fields and no behavior.
 */
package com.zenralio.putonghua.data;

public class MessageItem {
	public String mContent;
	public String mStrUrl;
	public int mbExtern;
}
