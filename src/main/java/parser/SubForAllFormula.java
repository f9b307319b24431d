package parser;

/**
 * Represents subforall quantifiers in an expression. Notice that
 * "FORALL B B.name=S.sname" is converted into "NOT EXISTS B NOT (B.name=S.sname)"
 * which is represented as a SubExists formula with all the conditions reversed
 * @see parser.SubExistFormula
 *
 */
public class SubForAllFormula extends Formula{

    TableInstanceList tiList;
    FormulaList subFormula;

    @Override
    public String toString(){
        return subFormula.toString();
    }

    @Override
    public String toSql() throws ParsingException {
        // FORALL x (F) is rewritten as NOT EXISTS x (NOT F), and the new formula produces the SQL.
        return convertToNotExists().toSql();
    }

    /**
     * Provides a notExistsFormula that is equivalent to this current ForAllFormula
     *
     */

    protected SubExistFormula convertToNotExists(){
        SubExistFormula notExistsFormula=new SubExistFormula();
        //Note that since this is for all, we need not exists; NOT FORALL x (F) is EXISTS x (NOT F)
        notExistsFormula.isNotted=!isNotted;
        //Attach the subformula and make this notted
        notExistsFormula.subFormula=subFormula;
        // The same FormulaList object is shared, so this also marks this formula's own subFormula
        // as notted.
        notExistsFormula.subFormula.isNotted=true;
        //Note that this for all formula's tiList is actually in the not exists
        notExistsFormula.tiList=tiList;
        return notExistsFormula;
    }

}
