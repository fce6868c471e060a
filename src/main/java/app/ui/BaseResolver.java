package app.ui;

/**
 * Resolves the values it accepts to a {@link ResolvedValue}.
 */
public abstract class BaseResolver {
    protected final Class javaType;
    protected final LogEvent service;

    protected BaseResolver(Class javaType, LogEvent service) {
        this.javaType = javaType;
        this.service = service;
    }

    protected abstract boolean accepts(Object value);

    protected abstract boolean isCacheable();

    protected abstract ResolvedValue resolve(Object input);
}
