package zaltevo.dmv.pm;

/**
 * The constants of the persistent monitor (zaltevo.dmv.pm); it names none of its own yet.
 */
interface PMConstants {
}
