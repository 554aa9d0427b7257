/*
 * The constructor and NewCreateSkill do nothing beyond returning false; only the icon lookup
 * computes anything.
 */
package work.gameobj;

import work.api.ImagePointer;

public class Skill
{
	public static int idTypeQurey = 0;
    public Skill(int Id)
    {
    }


    
    public static boolean NewCreateSkill(int idMagicType) {
        return false;
    }
    
    

    public static ImagePointer getSkillTypeImageIndex(int nPhoto) {
    	// Photo 1234 selects image 121616 at frame 34, since the hundreds pick the image and the
    	// last two digits pick the frame.
    	ImagePointer img = new ImagePointer(nPhoto / 100 * 10000 + 1616, nPhoto % 100);
        if(img == null){
        	img = new ImagePointer(5311616,0);
		}
        return img;
    }
}
