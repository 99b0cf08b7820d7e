// Replacement of ksoap2's org.ksoap2.serialization.PropertyInfo, for this project's runs and
// tests: a named parameter of a SOAP call (name, value, declared type).
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object value;
    public Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
