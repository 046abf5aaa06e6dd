/*
 * A move-tree node holding a board, the player for it, a weight and its children, each child
 * labelled with the pit that leads to it. findChild and removeChild match children by that pit
 * index and act on the first match. addChild does not set the child's parent, so setParent must be
 * called separately.
 */
package com.garlevel.mancala;

import java.util.Vector;

/**
 * Represents a node in the move tree.
 */
public final class MoveNode {
	private int player;
	
	private double weight;
	
	// Node connections.
	private MoveNode parent;
	private Vector children;
	
	// The pit leading to the board below, or -1 for root.
	private int pitIndex = -1;
	
	/**
	 * The constructor stores the given board reference as is.
	 */
	public Board board;
	
	public MoveNode(Board board, int player) {
		this.board = board;
		this.player = player;
		
		this.parent = null;
		this.children = new Vector();
	}
	
	public int getPlayer() {
		return player;
	}
	
	public double getWeight() {
		return weight;
	}
	
	public void setWeight(double value) {
		weight = value;
	}
	
	public MoveNode getParent() {
		return parent;
	}
	
	public void setParent(MoveNode value) {
		parent = value;
	}
	
	public MoveNode findChild(int pitIndex) {
		for (int i=0; i<children.size(); i++)
		{
			MoveNode node = (MoveNode)children.elementAt(i);
			
			if (node.pitIndex == pitIndex)
			{
				return node;
			}
		}
		
		return null;
	}
	
	public void removeChild(int pitIndex) {
		if (children.isEmpty())
		{
			return;
		}
		
		for (int i=0; i<children.size(); i++)
		{
			MoveNode node = (MoveNode)children.elementAt(i);
			
			if (node.pitIndex == pitIndex)
			{
				children.removeElement(node);
				return;
			}
		}
	}
	
	public void addChild(MoveNode child, int pitIndex) {
		// The pit index is written into the child itself, so adding one child under two indices
		// keeps only the last index.
		child.pitIndex = pitIndex;
		children.addElement(child);
	}
}
