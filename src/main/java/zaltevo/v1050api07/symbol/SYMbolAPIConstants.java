package zaltevo.v1050api07.symbol;

/**
 * Implemented by every type of the interface. It holds no constants, because no caller reads one.
 */
public interface SYMbolAPIConstants {
}
