package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Class for interfacing with localized resources
 *
 */
final class Resource extends BaseResource implements ResourceConstants
{
    /* The name of the properties file */
    private static final String BUNDLE_NAME =
      "zaltevo/vAURORADemoSimAPI/sam/configuration/interfaces/InterfaceStrings"; //$NON-NLS-1$
    
    private static final String IMAGE_PATH =
      ""; //$NON-NLS-1$   
      
    /**
     * Computed once when the class loads.
     */
    private static final String FULL_IMAGE_PATH =
        getImagePath(Resource.class, IMAGE_PATH);

    
    /**
     * Only static lookups are offered, so no instance is ever created.
     */
    private Resource()
    {
    } //constructor
   

    /**
     * Look up a resource in the InterfaceStrings bundle.
     * @param key the key to the resource
     * @return the associated resource.
     */
    public static String getString(String key)
    {
      return  getString(key, BUNDLE_NAME);
    } //getString

    /**
     * Creates an image icon for the given name.
     * @param name the name of the image
     * @return the image.
     */
    public static ImageIcon getIcon(String name)
    {
      return getIcon(Resource.class, name, BUNDLE_NAME, FULL_IMAGE_PATH);
    } //getIcon
    
    

    
    /**
     * Get the image URL, falling back to the shared resources.
     * @param name the name of the image.
     * @return the image URL.
     */
    public static URL getIconURL(String name)
    {
      // Looks in this package's bundle and image path first, then falls back to the shared bundle
      // and GLOBAL_IMAGE_PATH.
      return getIconURL(Resource.class, name, BUNDLE_NAME,
                        FULL_IMAGE_PATH,
                        Resource.class.getSuperclass(),
                        "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", //$NON-NLS-1$
                        GLOBAL_IMAGE_PATH);
    } //getIconURL
    /**
     * Get the image URL, falling back to the shared resources.
     * @param cls the class of the caller
     * @param name the name of the image.
     * @return the image URL.
     */
    public static URL getIconURL(Class cls, String name)
    {
      // Same lookup as above, resolved against the caller's class instead of Resource.
      return getIconURL(cls, name, BUNDLE_NAME,
                        FULL_IMAGE_PATH,
                        Resource.class.getSuperclass(),
                        "zaltevo/vAURORADemoSimAPI/shared/SharedStrings", //$NON-NLS-1$
                        GLOBAL_IMAGE_PATH);
    } //getIconURL

    
   
    /**
     * Creates an image icon for the given name.
     * @param cls the class of the caller
     * @param name the name of the image
     * @return the image.
     */
    public static ImageIcon getIcon(Class cls,String name)
    {
      return getIcon(cls, name, BUNDLE_NAME, FULL_IMAGE_PATH);
    } //getIcon
    /**
     * Get the specified character (mnemonic) from the properties file.  
     * @param key the key to the value
     * @return the associated value
     */
    public static char getChar(String key)
    {
      // Used for button mnemonics, such as those in the apply and discard prompt.
      return getCharacter( key,BUNDLE_NAME);
    } //getChar
} //class Resource
