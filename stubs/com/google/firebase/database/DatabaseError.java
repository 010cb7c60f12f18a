/*
 * Stand-in for Firebase's DatabaseError (not served here): the in-memory tree never cancels a
 * read, so none is ever made.
 */
package com.google.firebase.database;

/**
 * No getMessage or getCode here, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
