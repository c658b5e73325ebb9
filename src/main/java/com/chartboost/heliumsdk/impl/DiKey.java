/*
 * Key for a dependency-injection binding, made of an optional name plus a class, so one class can
 * be bound several times under different names. Equality and hash code agree with each other and
 * accept a null name.
 */
package com.chartboost.heliumsdk.impl;

public final class DiKey {
    public String name;
    public Class keyClass;

    public DiKey(String name, Class keyClass) {
        this.name = name;
        this.keyClass = keyClass;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DiKey diKey = (DiKey) obj;
        // A null name matches only another null name; keyClass must be non-null because both
        // equals and hashCode dereference it.
        if (this.name == null ? diKey.name == null : this.name.equals(diKey.name)) {
            return this.keyClass.equals(diKey.keyClass);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a null name gives 0 * 31 = 0, so the hash is just the class's hash.
        int hashCode = (this.name != null ? this.name.hashCode() : 0) * 31;
        return this.keyClass.hashCode() + hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("DiKey{name='");
        StringUtils.append(builder, this.name, '\'', ", clazz=");
        builder.append(this.keyClass);
        builder.append('}');
        return builder.toString();
    }
}
