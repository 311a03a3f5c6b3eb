// Stand-in for the preference library's data store base class.
package android.support.v7.preference;

public abstract class PreferenceDataStore {}
