package zaltevo.shared;

/**
 * Marks the classes that follow the management client's user interface conventions.
 */
public interface UserInterfaceConstants
{
}
