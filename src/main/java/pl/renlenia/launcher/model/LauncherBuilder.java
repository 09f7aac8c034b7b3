/*
 * A mutable builder that collects launcher fields through chained setters, each returning this.
 * build hands the builder to Launcher's package-private constructor, which copies every field. The
 * fields are package-private so Launcher can read them directly. Unset fields keep Java defaults
 * (0 or null), and date, version and price have no setters. Each build call makes a new Launcher
 * from the current values.
 */
package pl.renlenia.launcher.model;

public class LauncherBuilder {

	int id;
	String name;
	String team;
	String date;
	String description;
	String freeUrl;
	String paidUrl;
	float size;
	float rate;
	float version;
	int apiVersion;
	int favorite;
	
	float price;

	public LauncherBuilder() {
		
	}
	
	public Launcher build() {
		return new Launcher(this);
	}
	
	public LauncherBuilder setSize(float size) {
		this.size = size;
		return this;
	}

	public LauncherBuilder setId(int id) {
		this.id = id;
		return this;
		
	}

	public LauncherBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public LauncherBuilder setRate(float rate) {
		this.rate = rate;
		return this;
	}


	public LauncherBuilder setApiVersion(int apiVersion) {
		this.apiVersion = apiVersion;
		return this;
	}

	public LauncherBuilder setTeam(String team) {
		this.team = team;
		return this;
	}

	public LauncherBuilder setFreeUrl(String freeUrl) {
		this.freeUrl = freeUrl;
		return this;
	}

	public LauncherBuilder setFavorite(int fav) {
		this.favorite = fav;
		return this;
	}
	
	public LauncherBuilder setPaidUrl(String paidUrl) {
		this.paidUrl = paidUrl;
		return this;
	}

	public LauncherBuilder setDescription(String description) {
		this.description = description;
		return this;
	}
}
