/*
 * Declares a deprecated configuration API in which every lookup is addressed by a String path and
 * values come back untyped, as primitives, as strings or as typed lists and maps. Several methods
 * return Settings again, so calls can chain on the result. Most accessors come in pairs, one with
 * a default-value parameter and one without. Boolean queries report per-path state.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public interface Settings {

    // --------------------------------------------------------
    // Core Structure
    // --------------------------------------------------------

    Node root();
    
    /**
     * Untyped counterpart of the typed read and get accessors declared below.
     */
    Object    readObject(String path);
    
    /**
     * set and put have identical signatures, so only an implementation can tell them apart.
     */
    void set(String path, Object value);
    public Settings snapshot();
    public Settings parent();
    public boolean hasEntry(String path);
    public boolean isDefault(String path);
    public String serialize();

    // --------------------------------------------------------
    // Modification
    // --------------------------------------------------------

    void put(String path, Object value);

    /**
     * Takes a raw map with wildcard key and value types and returns a Settings, so callers can
     * keep chaining on the result.
     */
    Settings merge(String path, Map<?,?> values);

    // --------------------------------------------------------
    // Scoping
    // --------------------------------------------------------

    Settings section(String path);

    /**
     * section and scoped share one signature; both map a path to another Settings instance.
     */
    Settings scoped(String path);

    // --------------------------------------------------------
    // Typed Accessors
    // --------------------------------------------------------

    int readInt(String path);
    long readLong(String path);
    double readDouble(String path);

    String getString(String path);

    boolean getBoolean(String path);

    List<?> getList(String path);

    /**
     * Takes no path, only a deep flag, so the conversion covers this instance rather than a single
     * entry.
     */
    Map<String, Object> asMap(boolean deep);

    // --------------------------------------------------------
    // Accessors with defaults
    // --------------------------------------------------------

    Object getOr(String path, Object defaultValue);

    String getStringOr(String path, String defaultValue);

    /**
     * These overloads take a fallback of the same primitive type, which readInt, readLong and
     * readDouble lack.
     */
    int getInt(String path, int defaultValue);

    double getDouble(String path, double defaultValue);

    boolean getBoolean(String path, boolean defaultValue);

    long getLong(String path, long defaultValue);

    /**
     * The default list is wildcard-typed, matching the result of getList(String).
     */
    List<?> getList(String path, List<?> defaultValue);

    // --------------------------------------------------------
    // Lists & Maps
    // --------------------------------------------------------

    List<String> getStringList(String path);

    /**
     * Element-typed list readers cover all eight boxed primitive types, plus String and raw maps.
     */
    List<Integer> getIntList(String path);

    List<Double> getDoubleList(String path);

    List<Boolean> getBooleanList(String path);

    List<Long> getLongList(String path);

    List<Byte> getByteList(String path);

    List<Character> getCharList(String path);

    List<Short> getShortList(String path);

    List<Float> getFloatList(String path);

    List<Map<?,?>> getMapList(String path);

    // --------------------------------------------------------
    // Introspection
    // --------------------------------------------------------

    boolean isEmpty(String path);

    /**
     * isEmpty, isPresent and isSet are three separate path checks; how they relate to one another
     * is left to implementations.
     */
    boolean isPresent(String path);

    String describe();
    /**
     * As with asMap, the deep flag selects how far the key listing reaches.
     */
    public Set<String> getKeySet(boolean deep);

     public boolean isLocked(String path) ;

    public boolean isHidden(String path) ;

    public boolean isReadOnly(String path) ;

    public boolean isSet(String path) ;

     public boolean isNullable(String path) ;
}
