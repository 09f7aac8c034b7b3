/*
 * A value object for one launcher row. It is created only through LauncherBuilder, since the
 * constructor is package-private, and favorite is its only setter. Natural ordering is by name
 * ignoring case, so "alpha" sorts before "Beta". favorite is stored as an int and exposed as a
 * boolean, where any nonzero value counts as true.
 */
package pl.renlenia.launcher.model;

public class Launcher implements Comparable<Launcher>{
	
	private int id;
	private String name;
	private String team;
	private String date;
	private String description;
	private String freeUrl;
	private String paidUrl;
	private float size;
	private float rate;
	private float version;
	private int apiVersion;
	private int favorite;
	
	private float price;
	
	Launcher(LauncherBuilder b) {
		this.id = b.id;
		this.name = b.name;
		this.team = b.team;
		this.date = b.date;
		this.freeUrl = b.freeUrl;
		this.description = b.description;
		this.size = b.size;
		this.rate = b.rate;
		this.version = b.version;
		this.apiVersion = b.apiVersion;
		this.favorite = b.favorite;
		this.price = b.price;
		this.paidUrl = b.paidUrl;
	}


	public int getId() {
		return id;
	}


	/**
	 * Calls getName on both objects, so a null name on either side throws NullPointerException.
	 */
	public int compareByName(Launcher second) {
		return this.getName().compareToIgnoreCase(second.getName());
	}

	/**
	 * Changes only the in-memory value; LauncherRepository.updateFavorite writes it to the
	 * database.
	 */
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}


	public String getName() {
		return name;
	}


	public String getTeam() {
		return team;
	}

	
	public String getFreeUrl() {
		return freeUrl;
	}
	
	
	public String getPaidUrl() {
		return paidUrl;
	}

	public String getDescription() {
		return description;
	}


	public float getSize() {
		return size;
	}


	public float getRate() {
		return rate;
	}


	public boolean isFavorite() {
		return favorite != 0;
	}


	@Override
	public int compareTo(Launcher second) {
		return this.compareByName(second);
	}


	@Override
	public String toString() {
		// Returns the name, so anything that renders the object through toString shows the name.
		return name;
	}
	
	
	
	
}
