/*
 * Turns each child of the memento XML root into a MementoLevel and appends it to the EntryList.
 * For every entry, parse builds the level from its model name, unlock name and position. It then
 * adds description pages, the rotation value and unlock rules from nested elements before putting
 * the level in the list.
 */
package net.midalor.grandpatable.memento.loader;

import com.badlogic.gdx.utils.XmlReader.Element;

import net.midalor.grandpatable.memento.EntryList;
import net.midalor.grandpatable.memento.MementoLevel;
import net.midalor.grandpatable.memento.condition.LevelStarsCondition;
import net.midalor.grandpatable.memento.condition.SolvedWithTimeAboveCondition;
import net.midalor.grandpatable.memento.condition.StarsCollectedCondition;
import net.midalor.grandpatable.memento.condition.TimeSinceLaunchCondition;
import net.midalor.grandpatable.memento.condition.UsedSolutionCondition;
import net.midalor.math2.Vec3;

public class MementoParserV1 implements MementoParser {
	@Override
	public void parse(EntryList entryList, Element xml)
	{
		int count = xml.getChildCount();
		for (int i=0;i<count;i++)
		{
			// Every direct child of the root is treated as an entry; tag names are not checked
			// here.
			Element entry = xml.getChild(i);
			String model_name = entry.get("model_name");
			String unlock_name = entry.get("unlock_name");
			// The entry needs a position child, because getChildByName returns null when it is
			// absent and parsePosition would then fail.
			Vec3 pos = parsePosition(entry.getChildByName("position"));
			MementoLevel mlvl = new MementoLevel(model_name, unlock_name, pos);
			
			parseDescriptions(entry, mlvl);
			parseRotation(entry, mlvl);
			parseUnlockConditions(entry, mlvl);
			
			entryList.add(mlvl);
		}
	}
	
	private Vec3 parsePosition(Element pos_elm)
	{
		float pos_x = pos_elm.getFloat("x");
		float pos_y = pos_elm.getFloat("y");
		float pos_z = pos_elm.getFloat("z");
		return new Vec3(pos_x,pos_y,pos_z);
	}
	
	private void parseDescriptions(Element xml, MementoLevel mlvl)
	{
		Element descr_elm = xml.getChildByName("descriptions");
		int descr_count = descr_elm.getChildCount();
		for (int i=0;i<descr_count;i++)
		{
			Element elm = descr_elm.getChild(i);
			// Each description child becomes one page in document order; duration defaults to 3
			// when the attribute is missing.
			float duration = elm.getFloatAttribute("duration", 3);
			mlvl.addPage(elm.getText(), duration);
		}
	}
	
	private void parseRotation(Element xml, MementoLevel mlvl)
	{
		// rotation_y defaults to 0 when the entry does not supply it.
		mlvl.setProgress(xml.getFloat("rotation_y", 0));
	}
	
	private void parseUnlockConditions(Element xml, MementoLevel mlvl)
	{
		Element con_elm = xml.getChildByName("unlock_condition");
		int condition_count = con_elm.getChildCount();
		
		// Each recognized child calls setUnlockRule once, so an entry with several conditions
		// makes several calls in document order; other tag names add nothing.
		for (int i=0;i<condition_count;i++)
		{
			Element elm = con_elm.getChild(i);
			String name = elm.getName();
			if (name.equals("lvl_condition"))
			{
				String world = elm.getAttribute("world");
				String lvl = elm.getAttribute("lvl");
				String star = elm.getAttribute("stars");
				// Non-numeric values make Integer.parseInt throw NumberFormatException, which
				// aborts the whole load.
				mlvl.setUnlockRule(new LevelStarsCondition(Integer.parseInt(world), Integer.parseInt(lvl), Integer.parseInt(star)));
			}
			if (name.equals("level_solved_with_time_above"))
			{
				int seconds = Integer.parseInt(elm.getAttribute("seconds"));
				// The integer seconds widen to the float constructor parameter, and the condition
				// also gets the level being built.
				mlvl.setUnlockRule(new SolvedWithTimeAboveCondition(seconds, mlvl));	
			}
			if (name.equals("time_since_first_launch"))
			{
				int days = Integer.parseInt(elm.getAttribute("days"));
				mlvl.setUnlockRule(new TimeSinceLaunchCondition(days));
			}
			if (name.equals("used_solution"))
			{
				int count = Integer.parseInt(elm.getAttribute("count"));
				mlvl.setUnlockRule(new UsedSolutionCondition(count));
			}
			if (name.equals("stars_collected"))
			{
				int world = Integer.parseInt(elm.getAttribute("world"));
				int collected = Integer.parseInt(elm.getAttribute("count"));
				mlvl.setUnlockRule(new StarsCollectedCondition(world, collected));
			}
			if (name.equals("coin_collected"))
			{

			}
		}
	}
}
