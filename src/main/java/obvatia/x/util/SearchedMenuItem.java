/*
 * A serializable search hit whose equality, hash code and text all come from its title alone, so
 * two hits with the same title count as one in hash sets.
 */
package obvatia.x.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * One hit of the menu search, known by its title.
 */
public class SearchedMenuItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SearchedMenuItem && Objects.equals(title, ((SearchedMenuItem) o).title);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(title);
	}

	@Override
	public String toString() {
		return title;
	}
}
