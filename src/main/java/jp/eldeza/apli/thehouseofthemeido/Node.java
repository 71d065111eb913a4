/*
 * Holds a node's number, three integer costs and a reference to another Node. All are plain fields
 * read and written through getters and setters with no checks.
 */
package jp.eldeza.apli.thehouseofthemeido;

public class Node {
    /**
     * Null until setSnode is called, so code following these links must stop at null.
     */
    private Node s_node = null;
    /**
     * Each cost stays 0 until its setter is called.
     */
    private int s_cost;
    private int g_cost;
    private int t_cost;
    private int num = 0;

    public Node(int num){
        this.num = num;
    }

    public int getScost() {
        return s_cost;
    }
    public int getGcost() {
        return g_cost;
    }
    public int getTcost() {
        return t_cost;
    }
    public Node getSnode() {
        return s_node;
    }
    public int getNum() {
        return num;
    }

    public void setScost(int s_cost) {
        this.s_cost = s_cost;
    }
    public void setGcost(int g_cost) {
        this.g_cost = g_cost;
    }
    public void setTcost(int t_cost) {
        this.t_cost = t_cost;
    }
    public void setSnode(Node s_node) {
        this.s_node = s_node;
    }
    public void setNum(int num) {
        this.num = num;
    }
}
