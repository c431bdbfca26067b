/*
 * Empty class with no fields or methods; any meaning comes from its type alone.
 */
package app.core;

public class PermissionGrantedEvent {
}
