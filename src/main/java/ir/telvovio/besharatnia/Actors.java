/*
 * Plain holder with one getter and setter pair per field and no checks, so a field stays null
 * until it is set. In the tests' feed, name also names the entry's marker file, and dob carries
 * the link that tapping the row opens.
 */
package ir.telvovio.besharatnia;

/** One entry of the message feed's "kabar" array. */
public class Actors {

	private String name;
	private String description;
	private String titel;
	private String vizhe;
	private String dob;
	private String image;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public String getVizhe() {
		return vizhe;
	}

	public void setVizhe(String vizhe) {
		this.vizhe = vizhe;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
