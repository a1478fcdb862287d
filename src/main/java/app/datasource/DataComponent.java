/*
 * Empty marker interface with no methods, implemented by ApiDataSource.
 */
package app.datasource;

public interface DataComponent {
}
