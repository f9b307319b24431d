package parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Parser {

	public enum ParsingSyntaxType {
		RAMAKRISHNAN, ELMASRI
	}

	String relcode;
	String cmd = "";
	String freeVariable = "";
	char chr;
	int spaces;
	boolean beforeColon = true;
	boolean ignoreAnd = false;
	boolean firstExistsFormulaCreated;
	int bracesDepth = 0;
	private final ColumnList selectList;
	private FormulaList formula;
	String conditionStr;
	boolean isNotted;
	static String incorrectSyntax = "Incorrect Syntax: ";

	public Parser(String relcode) {
		this.relcode = relcode;
		firstExistsFormulaCreated = false;
		selectList = new ColumnList();
		formula = new FormulaList();
		isNotted = false;
	}

	public String parse(ParsingSyntaxType syntaxType) throws ParsingException {
		if (syntaxType.equals(ParsingSyntaxType.RAMAKRISHNAN)) {
			formula = parseRamakrishnan();
			// Pruning runs after the whole tree is built, by which point flagged conditions have
			// already added their columns to the select list.
			removeConditionsWFreeVar(formula, null);
		}

		final String sql = selectList.toSql() + formula.toSql();
		// Success requires all input consumed and every opened brace closed. Any other state
		// throws.
		if (relcode.isEmpty() && bracesDepth == 0) {
			System.out.println("relcode=" + relcode);
			System.out.println("parserCalldepth=" + bracesDepth);
			return sql;
		}

		throw new ParsingException(incorrectSyntax
				+ "Opening or closing braces missing");
	}

	public FormulaList getFormulaList() {
		return formula;
	}

	public ColumnList getSelectColumns() {
		return selectList;
	}

	/**
	 * Reads from s but consumes from relcode, so s must start at the same position as relcode.
	 * Example: "'abc'x" gives i = 4, returns "abc" and leaves relcode as "x". Without a closing
	 * quote, charAt runs past the end.
	 */
	public String extractString(String s) throws IllegalArgumentException {
		// ex :'abc'...
		String res = "";
		if (s.charAt(0) != '\'') {
			throw new IllegalArgumentException("Extract String called incorrectly");
		}

		this.relcode = this.relcode.substring(1);
		int i;
		for (i = 1; s.charAt(i) != '\''; i++) {
			res = res + s.charAt(i);
		}

		this.relcode = this.relcode.substring(i, this.relcode.length());
		return res;
	}

	private String extractNumber(String s) {
		// ex : 20...
		String res = "";
		int i = 0;
		// Ignores s and consumes digits and dots from relcode. Example: "20.5)" returns "20.5" and
		// leaves ")". With no leading digit it returns "".
		for (; relcode.length() > 0 && relcode.substring(0, 1).matches("[0-9.]"); i++) {
			res = res + relcode.charAt(0);
			this.relcode = this.relcode.substring(1, this.relcode.length());
		}
		return res;
	}

	public String getFreeVariableRamakrishnan() throws ParsingException {
		String freevar = "";
		int indexOfSeperator = this.relcode.indexOf("|");
		if (indexOfSeperator == -1) {
			throw new ParsingException(incorrectSyntax
					+ "Cannot find free variable");
		}

		// Example: "t | ..." returns "t" and leaves " ...". The free variable is trimmed.
		freevar = this.relcode.substring(0, indexOfSeperator).trim();
		this.relcode = this.relcode.substring(indexOfSeperator + 1);
		return freevar;
	}

	private String getInstanceVariable(String statement) {
		int belongsToPosition = statement.indexOf(TRCCharacters.BELONGSTO, 0);
		// Skips the first character, the quantifier, and takes the text up to BELONGSTO.
		String instanceVar = statement.substring(1, belongsToPosition);
		System.out.println("Instance Variable = " + instanceVar);
		return instanceVar;
	}

	private String getTableName(String statement) {
		int belongsToPosition = statement.indexOf(TRCCharacters.BELONGSTO, 0);
		String tableName = statement.substring(belongsToPosition + 1,
				statement.length());
		System.out.println("TableName:" + tableName);
		return tableName;
	}

	private TableInstanceList getExistsListRamakrishnan() throws ParsingException {
		Pattern p;
		Matcher m;
		p = Pattern.compile(RegularExpressions.existsInstanceMatch);
		m = p.matcher(this.relcode);
		TableInstanceList answer = new TableInstanceList();
		int end = 0;
		while (m.find()) {
			String existsStatement = m.group();

			System.out.println("existsStatement=" + existsStatement);

			String instanceVar = getInstanceVariable(existsStatement);

			String tableName = getTableName(existsStatement);

			TableInstance ti = new TableInstance(instanceVar, tableName);

			answer.list.add(ti);
			end = m.end();

			try {
				// Assumes exactly one character between consecutive exists statements, checked at
				// end+1. Running past the end of relcode becomes a ParsingException.
				if (this.relcode.substring(end + 1, end + 2).compareTo(
						TRCCharacters.EXISTS) != 0)
					break;
			} catch (Exception e) {
				throw new ParsingException(incorrectSyntax);
			}
		}

		// relcode is cut after the last matched statement. With no match, end stays 0 and nothing
		// is consumed.
		this.relcode = this.relcode.substring(end);

		System.out.println(answer.toSql());
		return answer;
	}

	/**
	 * Expects the condition to split into exactly two operands. When one side's instance is the
	 * free variable, the other side's column is added to the select list before the operator
	 * check, so the list changes even when this throws.
	 */
	private boolean isConditionWithFreeVariable(String condition)
			throws ParsingException {
		// break up line into parts
		String[] parts = condition.split(RegularExpressions.conditionOpMatch);
		System.out.println("left=" + parts[0]);
		System.out.println("right=" + parts[1]);

		// make sure both are of table.col syntax
		if (!parts[0].matches(RegularExpressions.tableColMatch)
				|| !parts[1].matches(RegularExpressions.tableColMatch)) {
			return false;
		}

		// check if any has free variable and obtain instance name
		String leftInstance = parts[0].split("\\.")[0];
		String rightInstance = parts[1].split("\\.")[0];

		// does the left part contain free variable?
		if (leftInstance.equals(freeVariable)) {

			// add attribute to select list

			System.out.println("Free variable on the left!!");
			selectList.add(new Column(parts[1]));
			// if condition does not contain '=' or the not-equal operator
			if (!condition.contains("=") && !condition.contains(TRCCharacters.NOT_EQUAL))
				throw new ParsingException(incorrectSyntax
						+ "Condition with a " + "free variable should either contain a '="
						+ "' or a '" + TRCCharacters.NOT_EQUAL + "'");
			return true;
		} else if (rightInstance.equals(freeVariable)) {
			// free variable right.
			System.out.println("Free variable on the right");
			selectList.add(new Column(parts[0]));

			if (!condition.contains("=") && !condition.contains(TRCCharacters.NOT_EQUAL))
				throw new ParsingException(incorrectSyntax
						+ "Condition with a " + "free variable should either contain a '="
						+ "' or a '" + TRCCharacters.NOT_EQUAL + "'");
			return true;
		}

		// does neither contain free variable, not this condition

		return false;
	}

	/**
	 * Matches the whole string. Two constants compared with each other are not accepted.
	 */
	private boolean isCondition(String elemStr) {
		System.out.println("In isCondition");

		String tableColMatch = RegularExpressions.tableColMatch;
		String opMatch = RegularExpressions.conditionOpMatch;
		String numConstMatch = RegularExpressions.numConstMatch;
		String strConstMatch = RegularExpressions.strConstMatch;

		// accepted forms:
		// 1. Table.Col Conditional Op Table.Col
		// 2. Table.Col Conditional Op NUMBER (either side)
		// 3. Table.Col Conditional Op 'STRING' (either side)
		if (elemStr.matches(tableColMatch + opMatch + tableColMatch)
				|| elemStr.matches(tableColMatch + opMatch + numConstMatch)
				|| elemStr.matches(tableColMatch + opMatch + strConstMatch)
				|| elemStr.matches(numConstMatch + opMatch + tableColMatch)
				|| elemStr.matches(strConstMatch + opMatch + tableColMatch)) {
			return true;
		}

		return false;
	}

	private FormulaList parseRamakrishnan() throws ParsingException {
		FormulaList result = new FormulaList();
		// Set by a NOT read in this call, for the group or quantifier that follows it here.
		boolean notNext = false;

		// Recursive descent over relcode: each call consumes characters and returns at the next
		// ')' or '}', or at the end of input.
		while (this.relcode.length() > 0) {
			this.chr = this.relcode.charAt(0);
			this.relcode = this.relcode.substring(1);
			String chrStr = String.valueOf(this.chr);
			if (this.chr == '{') {
				// on seeing this, we know that the next stuff is the free variable

				bracesDepth++;
				// extract the free variable
				freeVariable = getFreeVariableRamakrishnan();

			} else if (chrStr.equals(TRCCharacters.EXISTS)
					&& firstExistsFormulaCreated == false) {
				// the first exists formula

				this.relcode = TRCCharacters.EXISTS + this.relcode;
				// relcode starts again with the quantifier, which the exists regex needs in order
				// to match.
				ExistsFormula firstExistsFormula = new ExistsFormula();
				firstExistsFormula.tiList = getExistsListRamakrishnan();

				System.out.println("now relcode is" + relcode);
				removeBrace();

				// This is a field shared by all recursive calls. So only the first exists in the
				// whole input becomes an ExistsFormula, and every later one becomes a
				// SubExistFormula.
				firstExistsFormulaCreated = true;
				firstExistsFormula.subFormula = parseRamakrishnan();

				result.list.add(firstExistsFormula);
				System.out.println("firstExistsFormula.toSql = " + result.toSql());

				cmd = "";
			} else if (chrStr.equals(TRCCharacters.EXISTS)
					&& firstExistsFormulaCreated == true) {

				// we know there must already be one exists formula
				this.relcode = TRCCharacters.EXISTS + this.relcode;
				SubExistFormula subFormula = new SubExistFormula();
				subFormula.isNotted = notNext;
				subFormula.tiList = getExistsListRamakrishnan();
				removeBrace();
				subFormula.subFormula = parseRamakrishnan();
				result.list.add(subFormula);
				if (notNext) {
					isNotted = notNext = false;
				}
				cmd = "";
			} else if (chrStr.equals(TRCCharacters.FORALL)) {
				this.relcode = TRCCharacters.FORALL + this.relcode;
				SubForAllFormula subFormula = new SubForAllFormula();
				subFormula.isNotted = notNext;
				subFormula.tiList = getAllListRamakrishnan();
				removeBrace();
				subFormula.subFormula = parseRamakrishnan();
				result.list.add(subFormula);
				if (notNext) {
					isNotted = notNext = false;
				}

				cmd = "";
			} else if (isLogicalConnective(chrStr)) {
				// Pending text that is not a condition is dropped here without error.
				System.out.println("Found AND or OR");
				// make sure cmd is a condition
				if (isCondition(cmd)) {
					Condition condition = new Condition(cmd);

					// check if its possible that this condition may apply to the free variable!
					if (isConditionWithFreeVariable(cmd)
							&& checkConditionWFreeVariableSyntax(cmd)) {
						condition.setHasFreeVariable();
					}

					result.list.add(condition);
				}

				// now check which kind of logical connective is found
				if (chrStr.equals(TRCCharacters.AND)) {
					result.list.add(new LogicalConnective("AND"));
				} else if (chrStr.equals(TRCCharacters.OR) == true) {
					result.list.add(new LogicalConnective("OR"));
				}
				cmd = "";
			} else if (chrStr.equals(TRCCharacters.BELONGSTO)) {
				// the free variable is bound to a table: turn it into an exists formula

				if (cmd.trim().equals(this.freeVariable)) {
					// The free variable and BELONGSTO are pushed back so the regex sees the whole
					// statement. The form with a trailing AND is tried first so the connective is
					// consumed along with it.
					this.relcode = cmd + TRCCharacters.BELONGSTO + this.relcode;
					Pattern p = Pattern
							.compile(RegularExpressions.instanceBelongsToTableAndMatch);
					Matcher m = p.matcher(this.relcode);
					if (m.find()) {
						String instanceBelongsToTableAnd = m.group();
						ExistsFormula ef = new ExistsFormula();
						this.relcode = m.replaceFirst("");

						System.out.println("relcode now=" + this.relcode);
						cmd = "";
						String[] s = instanceBelongsToTableAnd
								.split(TRCCharacters.BELONGSTO);
						String instance = s[0];
						String tableName = s[1].replace(TRCCharacters.AND, " ").trim();
						TableInstance tiForTheFreeVariable = new TableInstance(
								instance, tableName);
						// With the free variable cleared, no later condition is flagged as holding
						// it. Columns already collected into the select list are discarded.
						this.freeVariable = "";
						this.selectList.clear();
						firstExistsFormulaCreated = true;

						// this instance is obtained, so now parse whatever has left, into it

						ef.tiList.list.add(tiForTheFreeVariable);
						ef.subFormula = parseRamakrishnan();

						result.list.add(ef);
						continue;
					}

					else {
						p = Pattern
								.compile(RegularExpressions.instanceBelongsToTableMatch);
						m = p.matcher(this.relcode);
						if (m.find()) {
							String instanceBelongsToTable = m.group();
							ExistsFormula ef = new ExistsFormula();
							this.relcode = m.replaceFirst("");

							System.out.println("relcode now=" + this.relcode);
							cmd = "";
							String[] s = instanceBelongsToTable
									.split(TRCCharacters.BELONGSTO);
							String instance = s[0];
							String tableName = s[1].trim();
							TableInstance tiForTheFreeVariable = new TableInstance(
									instance, tableName);
							this.freeVariable = "";
							this.selectList.clear();
							firstExistsFormulaCreated = true;

							// this instance is obtained, so now parse whatever has left, into it

							ef.tiList.list.add(tiForTheFreeVariable);
							ef.subFormula = parseRamakrishnan();

							result.list.add(ef);
						}
					}
				}

			} else if (chrStr.equals(TRCCharacters.NOT)) {
				// This stays set until the parenthesised group or quantifier after it takes it, and
				// checkConditionWFreeVariableSyntax reads it in the meantime.
				isNotted = true;
				notNext = true;

			} else if (this.chr == '(') {
				bracesDepth++;
				System.out.println("relcode=" + relcode);
				FormulaList recurse = parseRamakrishnan();
				recurse.applyBraces();

				// Cleared here, so the NOT applies to this group alone, not to one nested in it.
				if (notNext) {
					recurse.isNotted = true;
					recurse.noBraces();
					isNotted = notNext = false;
				}
				result.list.add(recurse);
				cmd = "";
			} else if (this.chr == ')' || this.chr == '}') {
				// if a condition is there, clean the cmd

				if (isCondition(cmd)) {
					System.out.println("Condition = " + cmd);

					Condition condition = new Condition(cmd);
					if (isConditionWithFreeVariable(cmd)
							&& checkConditionWFreeVariableSyntax(cmd))
						condition.setHasFreeVariable();
					result.list.add(condition);

				}

				// ')' and '}' share one counter, so parse only checks that the total count returns
				// to zero.
				bracesDepth--;
				cmd = "";
				return result;
			} else if (this.chr == ' ') { // skip any following spaces
				// Spaces never reach cmd, so conditions are matched without them.
				this.relcode = this.relcode.trim();

			}

			else {
				cmd = cmd + this.chr; // take the cmd!
			}

		}

		return result;
	}
	private boolean isLogicalConnective(String chrStr) {
		return chrStr.equals(TRCCharacters.AND) || chrStr.equals(TRCCharacters.OR);
	}

	/**
	 * A free-variable condition with '=' must not be under NOT, and one with NOT_EQUAL must be.
	 * This either returns true or throws.
	 */
	private boolean checkConditionWFreeVariableSyntax(String condition) throws ParsingException {
		// it can contain either '=' or a not-equal operator
		if (condition.contains("=")) {
			// if it has a '='
			if (isNotted)
				throw new ParsingException(incorrectSyntax
						+ "Condition with free variable has a 'NOT'."
						+ " SQL does not know what to 'SELECT'");
		} else if (condition.contains(TRCCharacters.NOT_EQUAL)) {
			// if it has an neq
			// the condition needs to be notted
			if (isNotted == false)
				throw new ParsingException(incorrectSyntax
						+ "Condition with free variable has a 'NOT'."
						+ " SQL does not know what to 'SELECT'");
		}
		return true;
	}

	private void removeBrace() throws ParsingException {
		this.relcode = this.relcode.trim();
		// The quantifier list must be followed by '('. Counting it keeps bracesDepth balanced when
		// the recursive call returns at its ')'.
		if (this.relcode.startsWith("(")) {
			bracesDepth++;
			this.relcode = this.relcode.substring(1);
		}

		else {
			throw new ParsingException(incorrectSyntax
					+ "Forgot a brace? '(' or ')' ");
		}
	}

	private TableInstanceList getAllListRamakrishnan() throws ParsingException {
		Pattern p;
		Matcher m;
		p = Pattern.compile(RegularExpressions.forAllInstanceMatch);
		m = p.matcher(this.relcode);
		TableInstanceList answer = new TableInstanceList();
		int end = 0;
		while (m.find()) {
			String allStatement = m.group();

			System.out.println("allStatement=" + allStatement);

			String instanceVar = getInstanceVariable(allStatement);

			String tableName = getTableName(allStatement);

			TableInstance ti = new TableInstance(instanceVar, tableName);

			answer.list.add(ti);
			end = m.end();

			// As in the exists list.
			try {
				if (this.relcode.substring(end + 1, end + 2).compareTo(
						TRCCharacters.FORALL) != 0)
					break;
			} catch (Exception e) {
				throw new ParsingException(incorrectSyntax);
			}
		}

		this.relcode = this.relcode.substring(end);

		System.out.println(answer.toSql());
		return answer;
	}

	private void removeConditionsWFreeVar(FormulaList refFormulaList,
			FormulaList parentFormulaList) throws ParsingException {
		// for the current formula list, remove conditions with free variables AND
		// related logical connectives.

		int i;
		// A flagged condition is removed with one adjacent connective, so the list keeps
		// alternating formula, connective, formula. Nested lists emptied by this are replaced and
		// pruned in the same pass.
		for (i = 0; i < refFormulaList.list.size(); i++) {
			Formula f = refFormulaList.list.get(i);

			// for each element recursively check for conditions with free variables

			if (f instanceof FormulaList) {
				removeConditionsWFreeVar(((FormulaList) f), refFormulaList);

			} else if (f instanceof ExistsFormula) {
				removeConditionsWFreeVar(((ExistsFormula) f).subFormula,
						refFormulaList);
			} else if (f instanceof SubExistFormula) {
				removeConditionsWFreeVar(((SubExistFormula) f).subFormula,
						refFormulaList);
			} else if (f instanceof SubForAllFormula) {
				removeConditionsWFreeVar(((SubForAllFormula) f).subFormula,
						refFormulaList);
			} else if (f instanceof Condition) {
				if (((Condition) f).hasFreeVariable()) {
					// need to find location of f

					int index = refFormulaList.list.indexOf(f);

					// A sole condition leaves an empty list, which the parent's loop turns into a
					// dummy condition.
					if (index == 0 && 1 == refFormulaList.list.size()) {
						// the only condition, so delete this
						refFormulaList.list.remove(index);
					}

					else if (index == 0
							&& refFormulaList.list.elementAt(index + 1) instanceof LogicalConnective) {
						// remove the condition and the logical connective right after

						// remove the logical connective here
						refFormulaList.list.remove(index + 1);

						// remove the condition before
						// need relocate the condition
						index = refFormulaList.list.indexOf(f);
						// Two elements were removed from the front, so i steps back to look at the
						// new first element. Example: [f, AND, B] becomes [B], and the next pass
						// reads index 0.
						refFormulaList.list.remove(index);

						// decrement current counter
						i--;
					} else if (index == refFormulaList.list.size() - 1
							&& refFormulaList.list.elementAt(index - 1) instanceof LogicalConnective) {
						// remove the item before
						refFormulaList.list.remove(index - 1);

						// remove the condition here!
						// need relocate the condition
						index = refFormulaList.list.indexOf(f);
						// There is no step back here because the condition was the last element,
						// so the loop ends.
						refFormulaList.list.remove(index);

					} else if (refFormulaList.list.elementAt(index - 1) instanceof LogicalConnective
							&& refFormulaList.list.elementAt(index + 1) instanceof LogicalConnective) {
						// remove the connective before and the condition

						// remove the item before
						refFormulaList.list.remove(index - 1);

						// remove the condition here!
						// need relocate the condition
						index = refFormulaList.list.indexOf(f);
						// Example: [A, AND, f, OR, B] with f at 2 becomes [A, OR, B]; i goes back
						// to 1, and the next pass reads B at 2, passing over the connective.
						refFormulaList.list.remove(index);

						// decrement current counter
						i--;
					} else {
						throw new ParsingException(incorrectSyntax);
					}
				}
			}
			if (f instanceof FormulaList) {
				if (((FormulaList) f).list.isEmpty()) {
					// empty after removing its items: replace it with a dummy condition

					int indexOfF = refFormulaList.list.indexOf(f);
					refFormulaList.list.remove(indexOfF);
					Condition dummyCondition = new Condition("");
					dummyCondition.setHasFreeVariable();
					// The dummy is flagged as having a free variable so that the revisit caused by
					// i-- removes it together with a neighbouring connective, just like a pruned
					// condition.
					refFormulaList.list.add(indexOfF, dummyCondition);

					i--;

				}

			}

		}

	}
}
