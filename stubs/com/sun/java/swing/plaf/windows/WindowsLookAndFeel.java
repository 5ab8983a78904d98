package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the JDK's Windows look and feel (com.sun.java.swing.plaf.windows.WindowsLookAndFeel),
 * which is absent when compiling for Java 8 on other systems, so that QuickHelpButton compiles
 * there. It is never installed: QuickHelpButton only asks whether the look and feel in use is an
 * instance of it. On Windows the JDK's own class is the one loaded.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel
{
}
