import java.awt.Color;
import java.awt.Point;

/**
* TreeNode is the basic object used to
* construct a tree representing
* a grammar rule.
*/
 
class TreeNode
{
	int nodeIndex;
	int numKids;
	boolean is_term;
	boolean is_exp;
	String name;
	Point location;
	Point h_location;
	int rside;
	int lside;
	int drawAt;
	TreeNode Parent;
	TreeNode Prev;
	TreeNode Next;
	TreeNode Child;
	Color drawColor;
	Color grey;
	/**
	 * Shared step in pixels: a child sits one Height below its parent, and Insert_Next puts a
	 * sibling one Height to the right.
	 */
	static int Height = 40;
	int min;

////////////////////////////////////////////////////end variables

	TreeNode()
	{
		name = new String();
		location = new Point(0, 0);		
		h_location = new Point(0, 0);
		drawColor = new Color(0, 150, 50);
		grey = new Color(150, 150, 150);
	}

////////////////////////////////////////////////////end constructor

	TreeNode(String newname, int x, int y)
	{
		name = new String();
		location = new Point(0, 0);
		h_location = new Point(0, 0);
		drawColor = new Color(0, 150, 50);
		grey = new Color(150, 150, 150);
		
		// Only this constructor sets nodeIndex to -1. The default constructor leaves it at 0.
		nodeIndex = -1;
		name = newname;
		location.x = x;
		location.y = y;
		drawAt = y;
	}

////////////////////////////////////////////////////end constructor

	void Insert_Child(Symbol symbol)
	{
		// Replaces any existing Child. The new child starts at the parent's x.
		Child = new TreeNode();
		Child.name = symbol.getNameSymbol();
		Child.Parent = this;
		Child.location.x = location.x;
		Child.location.y = location.y + Height;
		Child.drawAt = Child.location.y;

		if (symbol.getIsTerminal())
		{
			Child.is_term = true;
			Child.is_exp = false;	// no production further
		}	
		else 
		{
			Child.is_term = false;
			Child.is_exp = false;	// no production further
		}
	}     

////////////////////////////////////////////////////end insert

	void Insert_Next(Symbol symbol)
	{
		Next = new TreeNode();
		Next.name = symbol.getNameSymbol();
		// The sibling shares this node's parent and links back through Prev.
		Next.Parent = Parent;
		Next.location.x = location.x + Height;
		Next.location.y = location.y;
		Next.Prev = this;
		Next.drawAt = Next.location.y;

		if (symbol.getIsTerminal())
		{
			Next.is_term = true;
			Next.is_exp = true;	// no production possible
		}
		else 
		{
			Next.is_term = false;
			Next.is_exp = true;	// no production further
		}
	}     

////////////////////////////////////////////////////end insert

	public void setSides(TreeNode n, int left, int right) 
	{
   		n.lside = left;
  	 	n.rside = right;
	}

////////////////////////////////////////////////////end setSides

	// adjusts the distance between children trees within the overall parent tree

	public void adjust_tree(TreeNode current)
	{
		// Lays out children first, then this node, then later siblings, so each node is spaced
		// against a left sibling already placed.
		if (current.Child != null)
		{ // children come first
			adjust_tree(current.Child);
		}

		// Only a leftmost child is pushed right, 10 at a time, until the leftmost leaf below it
		// has lside above 0. scoot_right moves its later siblings too.
		if (current.Prev == null)
		{ // if this is leftmost child, shift over until it is
		  // not outside its parent (or it is parent)
			while (find_min(current) <= 0)
				scoot_right(current);
		}
		center_node(current); 	// centers choice(s) above drawn production

		space_tree(current);  	// make sure nodes are in relative positions



		// Centered again because space_tree may have moved this node and its children.
		center_node(current); 	// centers choice(s) above drawn production

		if (current.Next != null)
		{ // same level siblings
			adjust_tree(current.Next);
		} 
	}

////////////////////////////////////////////////////end adjust_tree

	public int find_min(TreeNode current)
	{ // leftmost branch
		// Follows first children only, so this is the lside of the subtree's leftmost leaf.
		while (current.Child != null)
			current = current.Child;

		return current.lside;
	}

////////////////////////////////////////////////////end find_min

	void center_node(TreeNode current)
	{
		int temp_l, temp_r;
		TreeNode kid;

		if (current.Child != null)
		{	 // check if there's a child
			kid = current.Child; // leftmost child
			temp_l = kid.lside;
			while (kid.Next != null)
				kid = kid.Next;

			temp_r = kid.rside;

			// The node only widens to its children's span and never shrinks. For example, children
			// spanning 20..100 under a node at 40..60 make it 20..100 with x at 60.
			if ((temp_r - temp_l) > (current.rside - current.lside))
			{ // if kids push parent out
				current.rside = temp_r;
				current.lside = temp_l;
				current.location.x = current.lside + (temp_r - temp_l) / 2;
			}
		}
	}

////////////////////////////////////////////////////end center_node
  
	void adjust_sides(TreeNode current)
	{	// records rightmost and leftmost sides of tree rooted here

		TreeNode kid;

		if (current.Child != null)
		{
			kid = current.Child; // leftmost child

			if (current.lside > kid.lside)
			{ 
				current.lside = kid.lside;
			}

			while (kid.Next != null)
			{ // rightmost child
				kid = kid.Next;           
			}

			if (current.rside < kid.rside)
			{
				current.rside = kid.rside;
			}
		}
	}

////////////////////////////////////////////////////end adjust_sides

	// ideal spacing

	void space_tree(TreeNode current)
	{
		if (current.Prev != null)
		{
			// Steps right by 10 until the gap after the left sibling exceeds 5. For example,
			// prev.rside 50 and lside 50 end at lside 60. Later siblings are not moved here.
			while ((current.Prev.rside + 5) > current.lside)
			{        
				current.lside = current.lside + 10; 
				current.location.x = current.location.x + 10;
				current.rside = current.rside + 10;

				if (current.Child != null)
				{
					scoot_right(current.Child);
				}
			}
		}
	}

////////////////////////////////////////////////////end space_tree

	public void scoot_right(TreeNode current)
	{
		// Moves this node, all its descendants, and all later siblings with their subtrees by 10.
		if (current.Child != null)
		{ // shift kids, too
			scoot_right(current.Child);
		}

		if (current.Next != null)
		{ // siblings, too
			scoot_right(current.Next);
		}

		current.lside = current.lside + 10;
		current.location.x = current.location.x + 10;
		current.rside = current.rside + 10;
	}

////////////////////////////////////////////////////end scoot

	public void set_exp(TreeNode current)
	{
		boolean temp_state;
		TreeNode temp;

		// Children and siblings are settled first, so each child's is_exp is final when read
		// below.
		if (current.Child != null)
			set_exp(current.Child);

		if (current.Next != null)
			set_exp(current.Next);

		// A node with children is expanded only if every child is. A leaf is expanded only if it
		// is terminal. This overwrites is_exp set by Insert_Child and Insert_Next.
		if (current.Child != null)
		{
			// is exp IFF all its children are is_exp... recursive
			temp = current.Child;
			temp_state = temp.is_exp; // use child's previous is_exp

			while (temp.Next != null)
			{      // walk the following siblings
				temp = temp.Next;
				temp_state = temp_state && temp.is_exp;
			}

			current.is_exp = temp_state; // children determine is_exp state
		}
		else if (current.is_term)
			current.is_exp = true;
		else
			current.is_exp = false; // base case for no branches out
	}

////////////////////////////////////////////////////end set_exp

	// copies the node's parse tree referred to by 'current'

	public static TreeNode copy_node(TreeNode current, TreeNode parent)
	{
		// Deep copy of this node, its subtree and its later siblings. h_location is left at (0,
		// 0), and the top copy's Prev stays null.
		TreeNode temp = new TreeNode();
		temp.nodeIndex = current.nodeIndex;
		temp.numKids   = current.numKids;
		temp.is_term   = current.is_term;
		temp.is_exp    = current.is_exp;
		temp.name      = new String(current.name);
		temp.location.x  = current.location.x;
		temp.location.y = current.location.y;
		temp.drawAt    = current.drawAt;
		temp.rside     = current.rside;
		temp.lside     = current.lside;
		temp.Parent    = parent;

		if (current.Child == null)
			temp.Child = null;
		else 
			temp.Child = TreeNode.copy_node(current.Child, temp);

		if (current.Next == null)
			temp.Next = null;
		else 
		{
			// Siblings get the copy's parent, not the original's.
			temp.Next = TreeNode.copy_node(current.Next, temp.Parent);
			temp.Next.Prev = temp;
		}

		return temp; // return the copied version
	}

////////////////////////////////////////////////////end copy_node
}
