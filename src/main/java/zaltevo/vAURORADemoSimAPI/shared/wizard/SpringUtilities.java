package zaltevo.vAURORADemoSimAPI.shared.wizard;

import javax.swing.JComponent;
import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Common methods used to set up and maintain spring layouts.
 */
public class SpringUtilities {

	//	---------- Utility Methods ----------
	
	/**
	 * Utility for reading bounds values of a specified component to be inputted into a new bound spring.
	 * @param name The value to get (valid strings are limited to west, east, north, south, width, height, h, or v) 
	 * @param component The component to get the bound information from.
	 * @param preferred The base line offset for the value to be returned.
	 * @param minimum A minumum value to return for the bound spring.
	 * @param pad An extra amount to add to the bounding rectangle.
	 * @param mar An extra amount to shrink the enclosed area.
	 * @return The spring representing the bound.
	 */
	public static Spring createBoundSpring(String name, JComponent component, int preferred, int minimum, int pad, int mar) {
		// The component's layout must be a SpringLayout, or this cast throws ClassCastException.
		SpringLayout l = (SpringLayout)component.getLayout();
		Spring s = l.getConstraint(name, component);
		// Moves the edge back by the margin, e.g. 100 with mar 5 gives 95.
		s = Spring.sum(s, Spring.constant(-mar));
		// Caps the spring at minimum + pad: with minimum 50 and pad 10, 95 becomes 60.
		s = min(Spring.constant(minimum + pad), s);
		// Floors at preferred + pad. Applied last, so it wins whenever preferred exceeds minimum;
		// with preferred 20, the 60 stays 60.
		s = Spring.max(Spring.constant(preferred + pad), s);
		return s;
	}

	
	/**
	 * An easy-to-use spring difference method.
	 * @param s1 The spring to subtract from.
	 * @param s2 The spring to subtract.
	 * @return A spring created from a negative s2 added to s1.
	 */
	public static Spring difference(Spring s1, Spring s2) {
		return Spring.sum(s1, Spring.minus(s2));
	}
	
	//	---------- Protected and Private Utility Methods ----------
	

	/**
	 * Returns the minimum of two springs even though Spring only offers max.
	 * @param s1 The first spring to compare.
	 * @param s2 The second spring to compare.
	 * @return Spring with the smallest minimum and smallest preferred sizes.
	 */
	public static Spring min(Spring s1, Spring s2) {
		// Negating both springs, taking the max and negating back yields the smaller of each size
		// value, e.g. -max(-3, -7) = 3.
		return Spring.minus(Spring.max(Spring.minus(s1), Spring.minus(s2)));
	}
}
