package com.galberix.parkingspace.model;

/**
 * Plain holder of a rank, a label and a note, with no defaults set.
 */
public class KeyValue {

    public int rank;
    public String label;
    public String note;
}
