/*
 * Plain data holder for one feed item. Each public field carries a Gson @SerializedName, so JSON
 * keys such as type, title, description, url, source, uid and feedtag map onto these fields. The
 * constructor just copies its seven arguments in.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Article {
	
	/**
	 * Holds one feed item; feedType is the numeric type, the rest are kept as strings.
	 */
	public Article(int feedType, String name, String summary, String feedLink,String feedSource,String feedUid,String feedTag){
		
		this.feedType = feedType;
		this.name = name;
		this.summary = summary;
		this.feedLink = feedLink;
		this.feedSource = feedSource;
		this.feedUid = feedUid;
		this.feedTag = feedTag;
		
	}
	
	@SerializedName("type")
	public int feedType;
	@SerializedName("title")
	public String name;
	@SerializedName("description")
	public String summary;
	@SerializedName("url")
	public String feedLink;
	@SerializedName("source")
	public String feedSource;
	@SerializedName("uid")
	public String feedUid;
	@SerializedName("feedtag")
	public String feedTag;

}
