package app.factory;

/**
 * Made anew by SingletonProvider.get(); nothing calls any member of it, so it has none.
 */
public class ProvidedDependency {
}
