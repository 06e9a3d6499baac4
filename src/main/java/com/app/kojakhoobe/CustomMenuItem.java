/*
 * Mutable holder of a menu entry's caption, icon drawable id and id, which stay null or 0 until
 * set. CustomMenu draws the first two and hands the whole item to its listener on a click.
 */
package com.app.kojakhoobe;

/** One item of the CustomMenu: its caption, icon and id. */
public class CustomMenuItem {
	private String caption;
	private int imageResourceId;
	private int id;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
