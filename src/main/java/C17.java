import java.io.Serializable;
import java.util.Vector;

/**
   A sparse array of numbers, dynamically sized, with entries
   accessed by position.  Sequential identical entries are
   collapsed into a single segment.<p>
*/

class C17 extends Vector implements java.io.Serializable {

  int total=0;

  /**
     Serial UID
  */
  static final long serialVersionUID = -8958135030183630938L;

  /**
     Returns the sum of the values up to and including the
     given position.
  */
  int cumulativeCount(int count) {

    // Example: segments (c=0,a=3,b=2) and (c=3,a=2,b=5) with count=4 give (4-3+1)*5 + 3*2 = 16.
    int segmentIndex = segmentIndex(count);
    C01 segment = (C01)elementAt(segmentIndex);

    // Get count for segment references
    int value = (count-segment.c+1)*segment.b;

    if (segmentIndex>0) {
      for(int i=0; i<segmentIndex; i++) {
	C01 ss = (C01)elementAt(i);
	value += ss.b*ss.a;
      }
    }

    return(value);
  }

  /**
     Returns the position at which the cumulative sum of values
     reaches the given value, limited to the total length.<p>

     @param value The cumulative value to search for

     @return The position, or 0 if the array is empty
  */
  int positionOf(int value) {

    int index = 0;

    if (size()>0) {

      int startc = 0;

      // Look for <value> in the array
      for(int j=0; j<size(); j++) {
        C01 ss = (C01) elementAt(j);
        // Segments with value 0 add nothing to the running sum and would divide by zero below, so
        // they are skipped.
        if (ss.b!=0 && value<=startc+ss.a*ss.b) {
          // Example: a segment at c=0 with value 2 gives 1 for value 1 or 2 and 2 for value 3 or
          // 4.
          index = ss.c + (value-startc+ss.b)/ss.b;
          break;
        }
        startc += ss.a*ss.b;
      }

    }

    // Adjust for last segment
    return(Math.min(index,getTotal()));
  }

  int sumOfValues() {

    int len=0;

    for(int i=0; i<size(); i++) {
      C01 seg = (C01)elementAt(i);
      len += seg.a*seg.b;
    }

    return(len);
  }

  /**
     Fill a range with a common value.

     @param startc Starting offset
     @param numc Number of entries to fill
     @param stepc Iteration step count
     @param value Default value
  */
  void fill(int startc, int stepc, int numc, int value) {

    int seg=0;

    int c=startc;
    int i=0;
    // The segment is looked up again after each update, because updateSegment may insert or remove
    // segments and shift the indices.
    seg=segmentIndex(c);
    // A numc of zero or less changes nothing.
    while (i<numc) {
      updateSegment(seg,c,value);
      i++;
      if (i<numc) {
        c += stepc;
        seg=segmentIndex(c);
      }

    }

    return;
  }

  /**
     Returns the index of the segment containing position c,
     searching from segment seg onwards, or 0 if none is found.
  */
  int findSegment(int c, int seg) {

    int value = 0;

    for(int i=seg; i<size(); i++) {
      C01 ss = (C01) elementAt(i);
      // This matches positions from ss.c up to ss.c+ss.a-1. A result of 0 is also returned when no
      // segment matches.
      if (c>=ss.c && c<ss.c+ss.a) {
        value = i;
        break;
      }
    }

    return(value);
  }

  /**
     Returns the position of the last occurrance of
     value in the array, or -1 if the value is not found.<p>

     @param value Value to look for
  */
  int lastPositionOf(int value) {

    int index = -1;

    for(int i=size()-1; i>=0; i--) {
      C01 ss = (C01) elementAt(i);
      if (ss.b==value) {
        // This is the last position of the last segment holding the value.
        index = ss.c+ss.a-1;
        break;
      }
    }

    return(index);
  }

  int startOfValue(int value) {

    int index = -1;

    for(int i=0; i<size(); i++) {
      C01 ss = (C01) elementAt(i);
      if (ss.b==value) {
        index = ss.c;
        break;
      }
    }

    return(index);
  }


  /**
     Sets all values in the array to the given value.<p>

     @param value The value
  */
  void setAll(int value) {

    // An empty array stays empty. Otherwise one segment covering all total positions replaces the
    // rest.
    if (size()>0) {
      if (size()==1) {
        ((C01)elementAt(0)).b=value;
      }
      else {
        removeAllElements();
        addElement(new C01(0,total,value));
      }
    }

  }

  /**
     Update segment value.

     @param index The segment index
     @param c The position
     @param value The value
  */
  private void updateSegment(int index, int c, int value) {

    // This is a no-op when the value is unchanged, so repeated fills are cheap.
    C01 seg = (C01) elementAt(index);

    // Update change value, if segment has a different value
    if (seg.b!=value) {

      // Segment count is greater than 1
      // split the segment into separate parts
      // if necessary and update the one-length segment
      if (seg.a>1) {

        // Position at beginning of segment
        if (c==seg.c) {

          // Previous segment
          C01 sp = null;
          if (index>0) {
            sp = (C01) elementAt(index-1);
          }

          // Lengthen the previous segment
          // if it has the same value
          if (sp!=null && sp.b==value) {
            sp.a++;
            seg.c++;
            seg.a--;
          }
          else {
            // Insert a one-length segment before this one
            insertElementAt(new C01(c,1,value),index);
            seg.c++;
            seg.a--;
          }

        }
        else if (c==seg.c+seg.a-1) {

          // Next segment
          C01 sn = null;
          if (index+1<size()) {
            sn = (C01) elementAt(index+1);
          }

          // Lengthen the next segment
          // if it has the same value
          if (sn!=null && sn.b==value) {
            seg.a--;
            sn.c--;
            sn.a++;
          }
          else {
            // Split rest
            seg.a--;
            insertElementAt(new C01(c,1,value),index+1);
          }

        }
        else {
          // Replace current segment by three parts
          removeElement(seg);
          // Example: segment c=10, a=5, b=1 with position 12 set to 7 becomes (10,2,1), (12,1,7)
          // and (13,2,1).
          int numc = c-seg.c;
          insertElementAt(new C01(seg.c,numc,seg.b),index);
          insertElementAt(new C01(c,1,value),index+1);
          insertElementAt(new C01(c+1,seg.a-numc-1,seg.b),index+2);
        }

      }
      else {

        C01 sp = null;
        if (index>0) {
          sp = (C01) elementAt(index-1);
        }

        C01 sn = null;
        if (index+1<size()) {
          sn = (C01) elementAt(index+1);
        }

        // Previous matches
        if (sp!=null && sp.b==value) {
          sp.a++;
          removeElement(seg);
          // Previous and next segments now touch with the same value, so they are joined to keep
          // runs collapsed.
          if (sn!=null && sn.b==value) {
            sp.a += sn.a;
            removeElement(sn);
          }
        }
        // Next matches
        else if (sn!=null && sn.b==value) {
          sn.c--;
          sn.a++;
          removeElement(seg);
        }
        // Neither matches, just set the value
        else {
          seg.b=value;
        }
      }

    }

  }

  /**
     Returns the index of the segment containing the given position.<p>

     @return Segment index
  */
  int segmentIndex(int count) {
    return(findSegment(count,0));
  }


  /**
     Returns the value at a given position in the array.<p>

     @param pos The position desired
  */
  int valueAt(int pos) {

    int index = segmentIndex(pos);

    C01 ss = (C01)elementAt(index);
    return(ss.b);
  }

  /**
     Creates a new array of length tot
     given a fixed value.<p>

     @param tot The length of the array
     @param value The value for each entry.
  */
  public C17(int tot, int value) {
    // Initial capacity 0, growing by 10 elements at a time.
    super(0,10);
    total = tot;
    // A length of zero or less adds no segment. valueAt then throws from elementAt.
    if (tot>0) {
      addElement(new C01(0,tot,value));
    }
  }

  /**
     Creates an array of length 0.
  */
  public C17() {
  }

  void setLength(int lval, int value) {
    int ltotal=total;
    total=lval;

    if (total==0) {
      removeAllElements();
    }
    else if (total<ltotal) {
      int index = segmentIndex(total-1);
      C01 s = (C01) elementAt(index);
      // The last kept segment is cut to end at total-1. Example: c=4, total=6 gives a=2.
      s.a=total-(s.c+1)+1;
      if (index<size()) {
        for(int i=size()-1; i>index; i--) {
          removeElementAt(i);
        }
      }
    }
    else if (total > ltotal) {
      if (ltotal==0) {
        addElement(new C01(0,lval,value));
      }
      else {
        C01 ss = (C01) lastElement();
        // Growing with the last segment's value extends it rather than adding an equal neighbour.
        if (ss.b==value) {
          ss.a+=total-ltotal;
        }
        else {
          addElement(new C01(ltotal,total-ltotal,value));
        }
      }
    }
  }

  void setValueAt(int pos, int value) {
    int seg = segmentIndex(pos);
    updateSegment(seg,pos,value);
  }

  /**
     Returns the number of entries in the array.<p>

     @return Number of entries in the array.
  */
  int getTotal() {
    return(total);
  }
 
} // class C17
