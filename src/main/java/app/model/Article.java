package app.model;

import com.google.gson.annotations.SerializedName;

public class Article {
	
	/**
	 * Holds one feed item; date is kept as a string, not parsed.
	 */
	public Article(int id, String name, String summary, String author,String date,String imageUrl,String link){
		
		this.id = id;
		this.name = name;
		this.summary = summary;
		this.author = author;
		this.date = date;
		this.imageUrl = imageUrl;
		this.link = link;
		
	}
	
	@SerializedName("type")
	public int id;
	@SerializedName("title")
	public String name;
	@SerializedName("description")
	public String summary;
	@SerializedName("url")
	public String author;
	@SerializedName("source")
	public String date;
	@SerializedName("uid")
	public String imageUrl;
	@SerializedName("feedtag")
	public String link;

}
