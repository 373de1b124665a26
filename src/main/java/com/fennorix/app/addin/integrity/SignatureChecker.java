/*
 * Checks at start-up that the running package's first signing certificate matches an expected
 * string read from a bundled XML config. start2 loads and parses the config on the calling thread,
 * then starts a new thread whose run method compares the signature and reports the outcome through
 * entry.setSignatureVerified. When the static killOnMismatch flag is set, a mismatch also finishes
 * the entry and kills the process. The lifecycle callbacks are empty and getTag returns null.
 */
package com.fennorix.app.addin.integrity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.fennorix.app.addin.AddIn;
import com.fennorix.platform.assets.AssetLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SignatureChecker extends AddIn implements Runnable
{
    /**
     * Raw list of strings from parseSignatures; run only ever reads index 0.
     */
    private List signatures;
    /**
     * Read on the check thread; while false, a mismatch is only reported and never acted on.
     */
    public static boolean killOnMismatch = false;
    public static boolean initialized = false;
   
    private static List parseSignatures(InputStream inputStream)
    {
        List list = new ArrayList();
        
        try 
        {
        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	try
        	{
        		// Refusing DOCTYPE declarations stops the parser from processing DTDs or external
        		// entities in the config.
        		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        	}
        	catch(Exception ignored)
        	{
        		// not every parser supports this feature; keep its defaults then
        	}
        	// getElementsByTagName searches all descendants, so App elements at any depth under
        	// the root are collected, in document order.
        	NodeList apps = factory.newDocumentBuilder().parse(inputStream).getDocumentElement().getElementsByTagName("App");
            for(int i = 0; i < apps.getLength(); ++i)
            {
                NodeList childNodes = ((Element)apps.item(i)).getChildNodes();
                for(int j = 0; j < childNodes.getLength(); ++j)
                {
                    Node child = childNodes.item(j);
                    // Text and comment children are skipped.
                    if(child.getNodeType() == Node.ELEMENT_NODE)
                    {
                    	if("PackageName".equalsIgnoreCase(child.getNodeName())) {
                    		// Takes the text of the element's first child, so for
                    		// <PackageName>abc</PackageName> the entry is abc.
                    		list.add(child.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
        
        }
        catch(Exception e) 
        {
            // A parse failure is logged and whatever was collected so far is returned, so the
            // result may be empty or partial but is never null.
            e.printStackTrace();
        }
        return list;
    }
    
    @Override
    public final void start2()
    {
        try
        {
            InputStream asset = AssetLoader.open("configs/", "anti_cheating.config.xml");
            this.signatures = parseSignatures(asset);
            asset.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The thread starts even when loading failed, which keeps the package-manager query in run
        // off the calling thread.
        new Thread(this).start();
    }
    
    @Override
    public void run()
    {
        
        try
        {
            // An empty config skips the check entirely, and setSignatureVerified is not called.
            if(this.signatures.size() != 0)
            {
                String signature = (String)this.signatures.get(0);
                boolean verified = false;
                String packageName = entry.getPackageName();
                PackageInfo packageInfo = entry.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                // Only the package's first certificate is compared, against only the first
                // configured string, with an exact case-sensitive match.
                if(packageInfo.signatures[0].toCharsString().equals(signature))
                {
                    verified = true;
                }
                entry.setSignatureVerified(verified);
                if(killOnMismatch && !verified)
                {
                    // The entry is finished before the process is killed.
                    entry.finish();
                    Process.killProcess(Process.myPid());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public final void show() { }
    @Override
    public final void onEvent(Object value) { }
    @Override
    public final void onStart() { }
    @Override
    public final void onPause() { }
    @Override
    public final void onStop() { }
    @Override
    public final void onDestroy() { }
    @Override
    public final String getTag() { return null; }
}
