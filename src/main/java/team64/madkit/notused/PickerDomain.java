/*
 * Ties one ItemStop to a set of StorageBin objects and a list of ItemStopExpansion agents under a
 * string ID. The HashSet holds each bin at most once, as judged by StorageBin's equals and
 * hashCode.
 */
package team64.madkit.notused;

import java.util.ArrayList;
import java.util.HashSet;

import team64.madkit.ItemStop;
import team64.madkit.StorageBin;

/**
 * Represents a group of stations in the warehouse
 */
public class PickerDomain {
	protected HashSet<StorageBin> binSet;
	protected ArrayList<ItemStopExpansion> expansions;
	protected ItemStop stop;
	protected String ID;
	
	public PickerDomain(ItemStop stop)
	{
		throw new Error("Unresolved compilation problems: \n\tSyntax error, insert \"enum Identifier\" to complete EnumHeader\n\tSyntax error, insert \"EnumBody\" to complete EnumDeclaration\n");
	}
	
	public void addBin(StorageBin bin)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void addExpansionStop(ItemStopExpansion expansion)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void setID (String id)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public boolean containsBin(StorageBin bin)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
}
