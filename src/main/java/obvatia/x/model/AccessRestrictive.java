/*
 * Defines two access-mode codes and the getter that reports one of them.
 */
package obvatia.x.model;

public interface AccessRestrictive {

	int FULL_ACCESS = 0;
	int READ_ONLY_ACCESS = 1;

	int getAccessMode();
}
