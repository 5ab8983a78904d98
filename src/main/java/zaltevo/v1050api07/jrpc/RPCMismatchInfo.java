package zaltevo.v1050api07.jrpc;

import java.io.Serializable;

/**
 * The lowest and highest version supported, sent with a version mismatch.
 */
public class RPCMismatchInfo implements Serializable {
    private int low;
    private int high;

    public int getLow() {return low;}
    public void setLow(int aValue) {low = aValue;}
    public int getHigh() {return high;}
    public void setHigh(int aValue) {high = aValue;}
}
