package c.d.c.k;

/** Stand-in for Firebase's instance id result (not the real SDK). */
public interface a_2 {
}
