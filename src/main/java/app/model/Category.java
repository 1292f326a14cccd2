/*
 * Data holder for one search category; Gson maps cate_id, cate_title and searchvalue onto uid,
 * title and tag.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Category {
	
	public Category(String uid, String title, String tag){
		this.uid = uid;
		this.title = title;
		this.tag = tag;
	}
	@SerializedName("cate_id")
	public String uid;
	@SerializedName("cate_title")
	public String title;
	@SerializedName("searchvalue")
	public String tag;
	
}
