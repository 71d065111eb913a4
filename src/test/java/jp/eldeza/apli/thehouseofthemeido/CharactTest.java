/*
 * Checks that Charact's image name and shown position turn with the view. For dir 1 in view 3 the
 * image is c1_ plus (1-3+4)%4+1 = 3, with w added once chgMove leaves STAND. A standing pos of 0
 * stays 0 in every view.
 */
package jp.eldeza.apli.thehouseofthemeido;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharactTest {
	@Test
	public void imageNumberTurnsWithTheViewAndWalkingAddsW() {
		Charact c = new Charact("c1");
		for (int view = 0; view < 4; view++) {
			for (int dir = 0; dir < 4; dir++) {
				c.setDir(dir);
				c.setMove(Charact.STAND);
				assertEquals("c1_" + ((dir - view + 4) % 4 + 1), c.getImg(view));
				c.chgMove();
				assertEquals("c1_" + ((dir - view + 4) % 4 + 1) + "w", c.getImg(view));
			}
		}
	}

	@Test
	public void viewPositionTurnsWithTheViewAndIsZeroWhenStanding() {
		Charact c = new Charact("c2");
		for (int view = 0; view < 4; view++) {
			assertEquals(0, c.getViewPos(view));
			for (int pos = 1; pos <= 4; pos++) {
				c.setPos(pos);
				assertEquals((view - pos + 5) % 4 + 1, c.getViewPos(view));
			}
			c.setPos(0);
		}
	}
}
