// Stand-in of Realm (io.realm): the real library needs native code that cannot load on a plain JVM.
// Base class of the project's Realm models; no model of the project is stored, so it holds nothing.
package io.realm;

public abstract class RealmObject {
}
