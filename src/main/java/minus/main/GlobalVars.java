package minus.main;

public class GlobalVars {
	
	// Counts the price task's runs; every third run opens a new purchase period.
	public static int times = 0;
}
