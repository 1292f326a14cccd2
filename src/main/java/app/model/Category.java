package app.model;

/**
 * Plain holder for one search category; fields are public and set only by the constructor.
 */
public class Category {
	
	public Category(String uid, String title, String tag){
		this.uid = uid;
		this.title = title;
		this.tag = tag;
	}
	public String uid;
	public String title;
	public String tag;
	
}
