package com.google.firebase.q;

/**
 * The joined "name/version" string of every library that published its version.
 */
public interface i_2 {
    String a();
}
