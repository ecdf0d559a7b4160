/**
   One segment of a C17: a run of equal entries.<p>
*/

class C01 implements java.io.Serializable {

  // First position
  int c;

  // Number of entries
  int a;

  // Value of each entry
  int b;

  /**
   * Covers positions c to c+a-1, all holding b; c=2, a=1 covers position 2 only.
   */
  C01(int c, int a, int b) {
    this.c = c;
    this.a = a;
    this.b = b;
  }

} // class C01
