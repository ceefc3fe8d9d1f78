// Stand-in for the colour picker library: listener told of the colour chosen with OK.
package com.c.a.a;

public interface a {
    void a(int color, Integer[] allColors);
}
