/*
 * Tests TreeNode's layout, expansion marks and deep copy on the small derivation tree S -> a B c
 * built by tree(). Children hang from Child and are linked through Next, Prev and Parent. The
 * tests read these fields and the side bounds lside and rside directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TreeNodeTest {

    private static Symbol symbol(String name, boolean terminal) {
        Symbol s = new Symbol();
        s.setNameSymbol(name);
        s.setIsTerminal(terminal);
        return s;
    }

    /** The tree of S -> a B c, each node 60 wide around its x. */
    private static TreeNode tree() {
        TreeNode root = new TreeNode("S", 0, 0);
        // Insert_Child adds the first child, and each later sibling is added with Insert_Next on
        // the one before it.
        root.Insert_Child(symbol("a", true));
        root.Child.Insert_Next(symbol("B", false));
        root.Child.Next.Insert_Next(symbol("c", true));
        // Visits the root, then root.Child, then each Next, giving every node sides 30 either side
        // of its x.
        for (TreeNode n = root; n != null; n = (n == root ? root.Child : n.Next))
            n.setSides(n, n.location.x - 30, n.location.x + 30);
        return root;
    }

    @Test
    public void adjustTreeSpacesSiblingsAndCentresTheParent() {
        TreeNode root = tree();
        assertEquals("B", root.Child.Next.name);
        // A child is placed one Height below its parent.
        assertEquals(TreeNode.Height, root.Child.location.y);
        // After adjust_tree, every side is positive, siblings are at least 5 apart, and the root
        // spans from the first child's left side to the last child's right side, with its x at
        // their midpoint.
        root.adjust_tree(root);
        TreeNode first = root.Child;
        TreeNode last = first.Next.Next;
        assertTrue(first.lside > 0);
        for (TreeNode n = first; n.Next != null; n = n.Next)
            assertTrue(n.rside + 5 <= n.Next.lside);
        assertEquals(first.lside, root.lside);
        assertEquals(last.rside, root.rside);
        assertEquals((first.lside + last.rside) / 2, root.location.x);
    }

    @Test
    public void setExpMarksANodeExpandedOnlyWhenAllItsChildrenAre() {
        TreeNode root = tree();
        // Terminals a and c count as expanded, but nonterminal B with no child does not, so the
        // root is not expanded either.
        root.set_exp(root);
        assertTrue(root.Child.is_exp);
        assertFalse(root.Child.Next.is_exp);
        assertFalse(root.is_exp);
        root.Child.Next.Insert_Child(symbol("b", true));
        // Once B has the child b, all three children are expanded, and so is the root.
        root.set_exp(root);
        assertTrue(root.Child.Next.is_exp);
        assertTrue(root.is_exp);
    }

    @Test
    public void copyNodeSharesNoNodeWithTheOriginal() {
        TreeNode root = tree();
        TreeNode copy = TreeNode.copy_node(root, null);
        assertNotSame(root.Child, copy.Child);
        assertNotSame(root.Child.Next, copy.Child.Next);
        assertSame(copy, copy.Child.Next.Parent);
        assertSame(copy.Child, copy.Child.Next.Prev);
        assertEquals("c", copy.Child.Next.Next.name);
        // Changing a copied node's location leaves the original's x at 0, so locations are not
        // shared.
        copy.Child.location.x = 99;
        assertEquals(0, root.Child.location.x);
    }
}
