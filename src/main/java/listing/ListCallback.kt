package listing

/**
 * Marks a callback run once a list of rows has been laid out.
 */
interface ListCallback
