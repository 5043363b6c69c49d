package roseindia;

/**
 * Holds one title.data record. Its fields are set only by the constructor.
 */
public class TitleRecord {
	    /* Title Details
	     * Titlename
	     * Description
	     * Link
	     */
	String    titlename;    String    description;    String    link;
	/** The Constructor
	 * @param titlename
	 * @param description
	 * @param link
	 */
	public TitleRecord(String titlename, String description, String link) {
		this.titlename = titlename;		
		this.description = description;
		this.link = link;	}
	/** 
	 * @return Titlename
	 */
	public String getTitlename() {		return titlename;	}
	/** 
	 * @return Description
	 */
	public String getDescription() {		return description;	}
	/** 
	 * @return Link
	 */
	public String getLink() {
		return link;	    
	}

}
