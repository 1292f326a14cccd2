package app.model;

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
	
	public int id;
	public String name;
	public String summary;
	public String author;
	public String date;
	public String imageUrl;
	public String link;

}
