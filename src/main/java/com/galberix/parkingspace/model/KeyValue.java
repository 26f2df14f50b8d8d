package com.galberix.parkingspace.model;

/**
 * Plain holder of an action type, a label and a note, with no defaults set.
 */
public class KeyValue {

    public int actionType;
    public String label;
    public String note;
}
